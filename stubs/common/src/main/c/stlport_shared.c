/* Stand-in for libstlport_shared (the C++ runtime libcache was linked against): empty, it is only loaded. */
