package com.welsaro;

public final class R {
}
