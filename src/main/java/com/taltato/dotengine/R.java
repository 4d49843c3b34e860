package com.taltato.dotengine;

public final class R {
    private R() {
    }
}
