/*
 * Shows an equalizer screen that lists the device's equalizer presets plus a custom entry, draws
 * five band levels as a draggable line chart, and drives bass boost, virtualizer and music volume
 * controls. setupEqualizer builds everything once from onCreate. It reads preset levels from a
 * short-lived Equalizer, restores the audio service's current selection, and wires listeners that
 * forward changes to the service returned by resolveAudioService. Chart drags arrive through a, b,
 * c and g, which edit the custom entry at index 0 and apply it. The on/off switch is saved through
 * EqualizerPrefs, and updateSwitchState restyles the chart, list and knobs to match.
 */
package com.solnebex.music8d.view

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnebex.music8d.R
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.resolveAudioService

import lecho.lib.hellocharts.gesture.ZoomType
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.Viewport

import lecho.lib.hellocharts.view.LineChartView

/**
 * Serves as the chart's drag listener through LineChartView.a, but it is registered only after the
 * first layout, inside initChart.
 */
class EqualizerViewKt : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, LineChartView.a {

    /**
     * When the equalizer could be created, index 0 holds the custom entry and device presets
     * follow from index 1. The chart drag callbacks write straight into entry 0's levels array.
     */
    private var presetItems: ArrayList<EqualizerType>? = null
    private lateinit var presetAdapter: EqualizerAdapter

    private lateinit var volumeObserver: SettingsObserver
    private lateinit var bassCroller: CrollerView
    private lateinit var virtualizerCroller: CrollerView

    private lateinit var chartView: LineChartView

    /**
     * Labels for chart x positions 0 to 4. The chart and every band loop in this class assume
     * exactly five bands.
     */
    private val bandLabels = arrayOf("60Hz", "230Hz", "910Hz", "3.6kHz", "14kHz")

    private lateinit var lineData: LineChartData

    /**
     * Measured chart height in pixels, set on the first layout. The method a divides by it to turn
     * a pixel drag into level units.
     */
    private var chartHeight: Float = 0f

    private lateinit var volumeSeekBar: SeekBar
    private var backButton: ImageView? = null
    private lateinit var presetList: RecyclerView
    private lateinit var enableSwitch: SwitchCompat
    private lateinit var statusText: TextView
    private lateinit var audioManager: AudioManager

    /**
     * Builds one white line of five points at level 0. It then fixes the viewport to x 0..4 and y
     * -1200..1200 with automatic calculation off, so the vertical scale never follows the data.
     */
    private fun initChart() {
        val axisValues = ArrayList<AxisValue>()
        val values = ArrayList<PointValue>()
        for (j in 0..4) {
            values.add(PointValue(j.toFloat(), 0f))
            axisValues.add(AxisValue(j.toFloat()).setLabel(bandLabels[j]))
        }

        val lines = ArrayList<Line>()
        val line = Line(values).setColor(resources.getColor(R.color.colorWhite))
        line.setHasLabels(true)
        lines.add(line)

        lineData = LineChartData(lines)

        // trục x
        val axisX = Axis(axisValues)
        axisX.setHasLines(true)

        lineData.setAxisXBottom(axisX)
        lineData.setValueLabelsTextColor(resources.getColor(R.color.colorWhite))

        lineData.setValueLabelBackgroundEnabled(false)

        val axisY = Axis()
        axisY.setHasLines(false)
        // Text colour 0 is fully transparent, so the y axis shows no level labels.
        axisY.setTextColor(0)
        axisY.setHasSeparationLine(false)
        lineData.setAxisYLeft(axisY)

        chartView.setLineChartData(lineData)

        chartView.setViewportCalculationEnabled(false)
        // Top 1200 and bottom -1200 give the 2400-unit vertical span that a uses to scale drags.
        val v = Viewport(0f, 1200f, 4f, -1200f)
        chartView.setMaximumViewport(v)
        chartView.setCurrentViewport(v)

        chartView.setZoomType(ZoomType.HORIZONTAL)
        chartView.setZoomEnabled(false)
        // Width, height and the listener can only be passed once layout has measured the chart.
        // Until this runs, drags are not reported to the activity.
        chartView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // On API 16 and up the listener is removed so it runs once. On older versions it
                // stays attached and repeats on each layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    chartView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                chartHeight = chartView.height.toFloat()
                chartView.setWithView(chartView.width)
                chartView.setHeghtView(chartHeight)
                chartView.setListenerSeekbar(this@EqualizerViewKt)
            }
        })
    }

    /**
     * Initializes the music equalizer controls
     */
    private fun setupEqualizer() {
        val isEnabled = EqualizerPrefs.isEnabled(this)
        // Setting the checked state before attaching the listener keeps this initial value from
        // calling onCheckedChanged.
        enableSwitch.isChecked = isEnabled
        enableSwitch.setOnCheckedChangeListener(this)
        presetList.setHasFixedSize(true)
        presetList.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        presetItems = ArrayList()
        initChart()
        var equalizer: Equalizer? = null
        try {
            // Creates a temporary equalizer on session 0 with priority 100, used only to read
            // preset names and levels. If construction throws, finish() is called, but the method
            // runs on with an empty preset list.
            equalizer = Equalizer(100, 0)
        } catch (e: RuntimeException) {
            finish()
        }
        if (equalizer != null) {
            equalizer.enabled = true

            // Store all equalizer presets in a string array
            val numberOfPresets = equalizer.numberOfPresets
            val presets = arrayOfNulls<String>(numberOfPresets.toInt())
            for (i in 0 until numberOfPresets) {
                presets[i] = equalizer.getPresetName(i.toShort())
            }
            // Icons are matched to device presets by position. Any preset past the tenth keeps the
            // icon EqualizerType() gives by default.
            val arrayPreset = ArrayList<Int>()
            arrayPreset.add(R.drawable.equalizer_item_normal)
            arrayPreset.add(R.drawable.equalizer_item_classical)
            arrayPreset.add(R.drawable.equalizer_item_dance)
            arrayPreset.add(R.drawable.equalizer_item_flat)
            arrayPreset.add(R.drawable.equalizer_item_folk)
            arrayPreset.add(R.drawable.equalizer_item_heavy_metal)
            arrayPreset.add(R.drawable.equalizer_item_hip_hop)
            arrayPreset.add(R.drawable.equalizer_item_jazz)
            arrayPreset.add(R.drawable.equalizer_item_pop)
            arrayPreset.add(R.drawable.equalizer_item_rock)
            // The custom entry sits at position 0 with all levels at zero until a drag overwrites
            // them.
            presetItems!!.add(
                EqualizerType(
                    R.drawable.equalizer_item_flat,
                    resources.getString(R.string.custom),
                    false,
                    false,
                    intArrayOf(0, 0, 0, 0, 0)
                )
            )

            // Fill preset model
            for (i in 0 until numberOfPresets) {
                val model = EqualizerType()
                model.title = presets[i]!!
                val array = IntArray(5)
                // Each preset's levels are read by applying it to the temporary equalizer and then
                // querying bands 0 to 4, in millibels.
                equalizer.usePreset(i.toShort())
                for (j in 0..4) {
                    array[j] = equalizer.getBandLevel(j.toShort()).toInt()
                }
                model.levels = array
                if (i < arrayPreset.size) model.iconRes = arrayPreset[i]
                presetItems!!.add(model)
            }
        }

        // Init adapter
        presetAdapter = EqualizerAdapter(this, presetItems!!, object : EqualizerAdapter.OnItemSelectedListener {
            // Animates the chart to the chosen entry's levels over 250 ms, then sends that entry
            // to the service. Position 0 sends the custom levels.
            override fun onItemSelected(position: Int) {
                val line = lineData.lines[0]
                for (j in 0..4) {
                    val value = line.values[j]
                    value.setTarget(value.x, presetItems!![position].levels[j].toFloat())
                }
                chartView.startDataAnimation(250)
                applyPreset(presetItems!![position], position)
            }
        }, false, -1)
        // Preset selection is allowed only while the saved on/off state is on.
        presetAdapter.isSelectable = isEnabled

        presetList.adapter = presetAdapter
        bassCroller.isActivated = false
        virtualizerCroller.isActivated = false
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager != null) {
            volumeSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volumeSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // A flags value of 0 sets the volume without showing the system volume panel. This
            // listener also fires when the observer sets progress, so the same level is written
            // back.
            volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    //(No Used)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    //(No Used)
                }
            })
        }
        // Handler() binds to the looper of the thread running onCreate, so onChange runs on the UI
        // thread. Any change under Settings.System triggers a volume re-read, and the observer is
        // unregistered in onDestroy.
        volumeObserver = SettingsObserver(Handler())
        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
        // The current selection and knob positions are restored only when the service has an
        // enabled equalizer and a bass boost effect. Otherwise no entry is selected.
        if (resolveAudioService(this) != null) {
            if (resolveAudioService(this)?.equalizer != null) {
                if (resolveAudioService(this)?.equalizer?.enabled == true) {
                    if (resolveAudioService(this)?.bassBoostEffect != null) {
                        val activePresetName = resolveAudioService(this)?.getEffects()?.name
                        if (activePresetName != null && presetItems != null && presetItems!!.size > 0) {
                            for (i in presetItems!!.indices) {
                                // Entries are matched by title against the name in the service's
                                // effect parameters. The first equal title is selected, and the
                                // loop stops there.
                                if (presetItems!![i].title == resolveAudioService(
                                        this
                                    )
                                        ?.effectParams?.name
                                ) {
                                    presetAdapter.setSelectedIndex(i)
                                    presetAdapter.notifyItemChanged(i)
                                    val line = lineData.lines[0]
                                    for (j in 0..4) {
                                        val value = line.values[j]
                                        value.setTarget(value.x, presetItems!![i].levels[j].toFloat())
                                    }
                                    presetList.scrollToPosition(i)
                                    chartView.startDataAnimation(250)
                                    break
                                }
                            }
                        }
                        // Effect strengths are scaled down to croller progress
                        val bassBoost = resolveAudioService(this)?.bassBoost
                        bassBoost?.let { bassCroller.setProgress(it.roundedStrength * 40 / 1000) }
                        val virtualizer = resolveAudioService(this)?.virtualizer
                        virtualizer?.let { virtualizerCroller.setProgress(it.roundedStrength * 40 / 1000) }
                    }
                }
            }
        }
        bassCroller.setOnCrollerChangeListener(object : CrollerView.OnCrollerChangeListener {
            override fun onStopTrackingTouch(croller: CrollerView) {
                //(No Used)
            }

            override fun onProgressChanged(croller: CrollerView, progress: Int) {
                // Knob changes reach the service only while the saved preference is on and a
                // service resolves. The preference is read on every change.
                if (EqualizerPrefs.isEnabled(baseContext) && resolveAudioService(this@EqualizerViewKt) != null) {
                    resolveAudioService(this@EqualizerViewKt)?.changeBassBoost(progress)
                }
            }

            override fun onStartTrackingTouch(croller: CrollerView) {
                //(No Used)
            }
        })
        virtualizerCroller.setOnCrollerChangeListener(object : CrollerView.OnCrollerChangeListener {
            override fun onStopTrackingTouch(croller: CrollerView) {
                //(No Used)
            }

            override fun onProgressChanged(croller: CrollerView, progress: Int) {
                if (EqualizerPrefs.isEnabled(baseContext) && resolveAudioService(this@EqualizerViewKt) != null) {
                    resolveAudioService(this@EqualizerViewKt)?.changeVirtualizer(progress)
                }
            }

            override fun onStartTrackingTouch(croller: CrollerView) {
                //(No Used)
            }
        })
        // Releases the temporary equalizer now that the presets are read. The null-safe calls
        // cover the case where construction failed.
        equalizer?.enabled = false
        equalizer?.release()
    }

    /**
     * Restyles the status text, chart line, preset list and both knobs for the on or off state.
     * Every entry is deselected on each call, so toggling clears the highlighted preset. It needs
     * lineData and presetAdapter, so it must run after setupEqualizer.
     */
    fun updateSwitchState(isActive: Boolean) {
        val line = lineData.lines[0]
        if (isActive) {
            statusText.text = resources.getString(R.string.common_on)
            line.setColor(resources.getColor(R.color.colorWhite))
        } else {
            statusText.text = resources.getString(R.string.common_off)
            line.setColor(resources.getColor(R.color.white_30))
        }

        for (i2 in presetItems!!.indices) {
            presetItems!![i2].setSelected(false)
        }
        if (presetAdapter != null) {
            presetAdapter.isSelectable = isActive
            presetAdapter.notifyDataSetChanged()
        }
        chartView.setEnabledQualizer(isActive)
        chartView.invalidate()

        virtualizerCroller.setCanChange(isActive)
        bassCroller.setCanChange(isActive)

        // The off state uses the dimmed colour set and stops the knobs from changing. The on state
        // restores the full colours.
        if (!isActive) {
            bassCroller.setBackCircleColor(resources.getColor(R.color.white_30))
            bassCroller.setProgressSecondaryColor(resources.getColor(R.color.white_30))
            bassCroller.setIndicatorColor(resources.getColor(R.color.blue_5033aaff))
            bassCroller.setProgressPrimaryColor(resources.getColor(R.color.blue_5033aaff))
            bassCroller.setLabelColor(resources.getColor(R.color.white_30))
            virtualizerCroller.setBackCircleColor(resources.getColor(R.color.white_30))
            virtualizerCroller.setProgressSecondaryColor(resources.getColor(R.color.white_30))
            virtualizerCroller.setIndicatorColor(resources.getColor(R.color.blue_5033aaff))
            virtualizerCroller.setProgressPrimaryColor(resources.getColor(R.color.blue_5033aaff))
            virtualizerCroller.setLabelColor(resources.getColor(R.color.white_30))
        } else {
            bassCroller.setBackCircleColor(resources.getColor(R.color.white_EDEDED))
            bassCroller.setProgressSecondaryColor(resources.getColor(R.color.colorWhite))
            bassCroller.setIndicatorColor(resources.getColor(R.color.blue_33aaff))
            bassCroller.setProgressPrimaryColor(resources.getColor(R.color.blue_33aaff))
            bassCroller.setLabelColor(resources.getColor(R.color.colorWhite))
            virtualizerCroller.setBackCircleColor(resources.getColor(R.color.white_EDEDED))
            virtualizerCroller.setProgressSecondaryColor(resources.getColor(R.color.colorWhite))
            virtualizerCroller.setIndicatorColor(resources.getColor(R.color.blue_33aaff))
            virtualizerCroller.setProgressPrimaryColor(resources.getColor(R.color.blue_33aaff))
            virtualizerCroller.setLabelColor(resources.getColor(R.color.colorWhite))
        }
    }

    private fun loadAnimations() {
        (AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in) as AnimationSet).also {
            (AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out) as AnimationSet).also {
                //(No Used)
            }
        }
    }

    /**
     * Handles a relative drag. newTop is treated as a pixel offset, scaled by the 2400-unit span
     * over chartHeight, and added to the point's current level. With chartHeight 600 and an offset
     * of 30, the level rises by 120. The result is clamped to -900..900, animated onto the chart
     * and stored in the custom entry. Indexes outside 0..4 are ignored.
     */
    override fun a(lineIndex: Int, pointIndex: Int, point: PointValue, newTop: Float) {
        if (pointIndex <= 4 && pointIndex >= 0) {
            this.chartView.cancelDataAnimation()
            val line = this.lineData.lines[0]
            var newTop = newTop
            newTop = line.values[pointIndex].y + newTop * 2400 / this.chartHeight
            if (newTop < -900) {
                newTop = -900f
            } else if (newTop > 900) {
                newTop = 900f
            }

            line.values[pointIndex].setTarget(line.values[pointIndex].x, newTop)
            this.chartView.startDataAnimation()
            presetItems!![0].levels[pointIndex] = newTop.toInt()
        }
    }

    /**
     * Works like a, except that newTop is taken as an absolute level. It is only clamped to
     * -900..900 and animated over 1 ms, so the point jumps there, and the custom entry stores the
     * value.
     */
    override fun b(lineIndex: Int, pointIndex: Int, point: PointValue, newTop: Float) {
        if (pointIndex <= 4 && pointIndex >= 0) {
            this.chartView.cancelDataAnimation()
            val line = this.lineData.lines[0]
            var newTop = newTop
            if (newTop < -900) {
                newTop = -900f
            } else if (newTop > 900) {
                newTop = 900f
            }

            line.values[pointIndex].setTarget(line.values[pointIndex].x, newTop)
            this.chartView.startDataAnimation(1)
            presetItems!![0].levels[pointIndex] = newTop.toInt()
        }
    }

    /**
     * Copies the chart's current level for every band other than pointIndex into the custom entry.
     * Band pointIndex keeps whatever a or b last stored. The custom entry is then applied, which
     * reaches the service as preset -1.
     */
    override fun c(pointIndex: Int) {
        val line = lineData.lines[0]
        for (j in 0..4) {
            if (j != pointIndex) {
                presetItems!![0].levels[j] = line.values[j].y.toInt()
            }
        }
        applyPreset(presetItems!![0], 0)
    }

    /**
     * Highlights and scrolls to the custom entry, but only while the list is selectable, which
     * means only while the equalizer is switched on.
     */
    override fun g(pointIndex: Int) {
        if (presetAdapter != null && presetList != null) {
            if (presetAdapter.isSelectable) {
                presetAdapter.setSelectedIndex(0)
                presetAdapter.notifyDataSetChanged()
                presetList.scrollToPosition(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_equalizer)
        // Views must be bound before setupEqualizer touches the lateinit fields. updateSwitchState
        // must come after setupEqualizer because it needs lineData and presetAdapter.
        backButton = findViewById(R.id.img_frm_equalizer__img_back)
        presetList = findViewById(R.id.rcv_frm_equalizer__list_equalizer)
        enableSwitch = findViewById(R.id.sw_frm_equalizer__sw_active)
        statusText = findViewById(R.id.tv_frm_equalizer__active_on_off)
        chartView = findViewById(R.id.chart_frm_equalizer__chart_equalizer)
        bassCroller = findViewById(R.id.croller_frm_equalizer__bass)
        virtualizerCroller = findViewById(R.id.croller_frm_equalizer__chess)
        volumeSeekBar = findViewById(R.id.seek_frm_equalizer__volume)
        backButton?.setOnClickListener(this)
        loadAnimations()
        setupEqualizer()
        updateSwitchState(EqualizerPrefs.isEnabled(this))
    }

    private fun applyPreset(preset: EqualizerType?, index: Int) {
        // Nothing is sent when preset is null or no service resolves. For example, list position 3
        // becomes device preset 2, and the custom entry at 0 becomes -1.
        if (preset != null && resolveAudioService(this) != null) {
            // Position 0 is the custom entry, so presets are shifted by one
            resolveAudioService(this)?.changeEqualizer(preset, index - 1)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The service is switched first, then the preference is saved. This way the knob
        // listeners, which read the preference, see the new state before updateSwitchState
        // restyles the screen.
        if (resolveAudioService(this) != null) {
            resolveAudioService(this)?.setEffectsEnabled(isChecked)
        }
        EqualizerPrefs.setEnabled(this, isChecked)
        updateSwitchState(isChecked)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The volume observer registered in setupEqualizer goes with the screen.
     */
    override fun onDestroy() {
        contentResolver.unregisterContentObserver(volumeObserver)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // ClickThrottle decides whether this tap counts. The back image then finishes the activity
        // after a 100 ms delay.
        if (ClickThrottle.isClickAllowed()) {
            when (v.id) {
                R.id.img_frm_equalizer__img_back -> Handler().postDelayed(
                    {
                        finish()
                    }, 100L
                )
            }
        }
    }

    /**
     * Keeps the volume bar in step with the music stream volume when it is changed outside this
     * screen's seek bar.
     */
    inner class SettingsObserver(handler: Handler?) : ContentObserver(handler) {
        override fun deliverSelfNotifications(): Boolean {
            return super.deliverSelfNotifications()
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (audioManager != null && volumeSeekBar != null) {
                // Reads the live stream volume instead of trusting the change URI, since any
                // settings change lands here.
                volumeSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
        }
    }
}
