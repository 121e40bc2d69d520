package com.shifang.storage;

import android.content.Context;

import java.io.File;

/** Stand-in for the maker's storage library: creates a directory with its parents. */
public class StorageHelper
{
	public StorageHelper(Context context)
	{
	}

	public void createDir(String path)
	{
		new File(path).mkdirs();
	}
}
