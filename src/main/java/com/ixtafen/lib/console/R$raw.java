package com.ixtafen.lib.console;

public final class R$raw {
}
