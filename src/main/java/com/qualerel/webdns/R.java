package com.qualerel.webdns;

public final class R {
}
