/* Stand-in for the SDKs' native libraries megjb and gugame108: the build makes both from this empty file. */
