package com.welsaro.news;

/**
 * Declares no methods. HomeFragment only stores an instance passed to setListener.
 */
public interface PageCallback {
}
