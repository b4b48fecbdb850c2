/*
 * Shows a picker of sleep-timer lengths in minutes and sends the choice to TimerService in seconds
 * under the "key_timer" extra. OK starts the service, then tells the listener, then closes the
 * dialog. setListener has to be called before OK is pressed, because the listener is read with a
 * not-null assertion.
 */
package com.solnebex.music8d.sleeptimer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import com.solnebex.music8d.R
import com.solnebex.music8d.timer.TimerService

class SleepTimerDialog(context: Context) : Dialog(context) {

    private var listener: SleepTimerListener? = null
    private var timeOptions: Array<String> =
        arrayOf("15", "30", "45", "60", "75", "90", "105", "120", "150")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_time)

        // full width
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)

        val pickerTime = findViewById<NumberPicker>(R.id.numb_picker)

        pickerTime.apply {
            minValue = 0
            // Picker values 0 to 8 are indexes into timeOptions, so the selected value indexes the
            // array directly.
            maxValue = timeOptions.size - 1
            value = 0
            displayedValues = timeOptions
        }

        // Cancel also stops a running timer; TimerService takes -1 as cancel.
        findViewById<Button>(R.id.btn_Cancel).setOnClickListener {
            context.startService(Intent(context, TimerService::class.java).putExtra("key_timer", -1))
            dismiss()
        }

        findViewById<Button>(R.id.btn_Ok).setOnClickListener {
            val value = timeOptions[pickerTime.value]
            // Converts minutes to seconds, so picking "45" sends 2700.
            val time = value.toInt() * 60

            val intent = Intent(context, TimerService::class.java).apply {
                putExtra("key_timer", time)
            }

            context.startService(intent)
            getListener()!!.onTimerSet()

            dismiss()
        }

    }

    fun getListener(): SleepTimerListener? {
        return listener
    }

    fun setListener(listener: SleepTimerListener?) {
        this.listener = listener
    }
}
