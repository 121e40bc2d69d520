package com.baidu.mobstat;

/** Stand-in for the analytics SDK's log-sending strategies. */
public enum SendStrategyEnum
{
	APP_START
}
