package com.ahzs.utils;

public class Config {
	public static String username = "";
	public static String actualUsername = "";
	public static String token = "";
	public static String suid = "";
	public static String signStr = "";
	public static String comeFrom = "";
	public static boolean isLoginDone = false;
}
