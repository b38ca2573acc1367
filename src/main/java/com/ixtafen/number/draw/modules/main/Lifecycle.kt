package com.ixtafen.number.draw.modules.main

/**
 * 描述 : Lifecycle
 */
interface Lifecycle {

  /**
   * 当进入拓展时调用 -> {@link Activity#onResume();}
   * Invoked when entry view -> {@link Activity#onResume();}
   */
  fun onResume(){}

  /**
   * 当当前拓展失去焦点时调用 -> {@link Activity#onPause()}
   * Invoked when view pause -> {@link Activity#onPause();}
   */
  fun onPause(){}
}
