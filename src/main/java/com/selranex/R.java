package com.selranex;

public final class R {
}
