package com.xl.qiniu;

public final class R {
    private R() {
    }
}
