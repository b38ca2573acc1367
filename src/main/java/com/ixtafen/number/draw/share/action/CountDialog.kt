/*
 * Shows a fixed-width dialog with a count filled into a string resource. The enter button asks the
 * Navigator for the clicked view to go back, and the dialog closes only when that succeeds. The
 * back key and outside taps do not close it.
 */
package com.ixtafen.number.draw.share.action

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import navigation.Navigator

class CountDialog(activity: GodActivity, private val count:Int) : BaseLayoutDialog(activity, R.layout.dialog_count), View.OnClickListener, DialogInterface.OnKeyListener {
	
	init {
		contentWidth = context.resources.getDimension(R.dimen.alert_dialog_width).toInt()
	}
	
	override fun onClick(v: View) {
		if (Navigator.get(v).goBack()){
			dismiss()
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findView<View>(R.id.enter).setOnClickListener(this)
		setCanceledOnTouchOutside(false)
		setOnKeyListener(this)
		findView<TextView>(R.id.text).text = context.getString(R.string.recharge_count, count.toString())
	}

	override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
		// Returning true on the back key's ACTION_UP consumes the release, so the dialog's own
		// back handling never cancels it; the ACTION_DOWN event returns false and passes through.
		return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
	}

}
