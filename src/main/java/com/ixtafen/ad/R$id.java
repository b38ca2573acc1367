/*
 * Four constant integer IDs, named for ad description, title, icon and container views.
 */
package com.ixtafen.ad;

public final class R$id {
    public static final int adDescriptionId = 2131429941;

    public static final int adTitleId = 2131429939;

    public static final int adIconId = 2131427708;

    public static final int adContainerId = 2131427449;
}
