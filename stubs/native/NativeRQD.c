/* Stand-in for the crash reporter's native library NativeRQD: MainActivity only loads it. */
