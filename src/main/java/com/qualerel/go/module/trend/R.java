package com.qualerel.go.module.trend;

public final class R {
}
