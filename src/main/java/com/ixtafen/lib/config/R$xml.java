package com.ixtafen.lib.config;

public final class R$xml {
}
