/* Stand-in for the Chartboost ad SDK's log levels. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level { NONE, INTEGRATION, ALL }
}
