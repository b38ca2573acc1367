/*
 * Phone paywall that keeps the default full-screen window and button layout.
 */
package com.cyroren.colour.modules.vip;

@Deprecated
public class VipActivityPhoneA extends VipActivityA {
  @Override
  protected void setupWindow() {}

  @Override
  protected void setupButtons() {}
}
