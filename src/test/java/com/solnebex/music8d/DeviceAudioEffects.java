/*
 * Robolectric shadows that answer audio-effect queries with a device's values. Each effect shadow
 * reads the query's int keys from the parameter buffer with key(). It answers with a native-order
 * short through value(), or an int for the strength-supported query, and passes unknown keys on to
 * Robolectric's own default. The equalizer reads its current preset back through the native
 * getter, so band levels follow whichever preset the effect reports. The visualizer shadow
 * replaces two static range queries with fixed numbers.
 */
package com.solnebex.music8d;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The host's audio effects answering as a device does where Robolectric's generic answers differ
 * (registered in robolectric.properties): bass boost and virtualizer support a strength, read back
 * as a 2-byte value (Robolectric copies 4 bytes into it and throws), and the equalizer has a
 * device's ten presets with their band levels (Robolectric has none), and the visualizer has a
 * device's capture sizes and rate (Robolectric gives none; its captures come from
 * ShadowVisualizer.setSource).
 */
public final class DeviceAudioEffects {
    /**
     * Each name's index is its preset number and the index of its row in LEVELS.
     */
    private static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * One row per preset, in the order of PRESETS, each holding five band levels indexed by band
     * number. The row count must match PRESETS.length or a band lookup throws.
     */
    private static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    private DeviceAudioEffects() {}

    /**
     * The query buffer holds consecutive native-order ints, so index n reads bytes 4n to 4n+3.
     * Index 0 is the parameter key, and index 1 is an argument such as the preset or band. Reading
     * from a duplicate leaves the caller's position and byte order untouched.
     */
    private static int key(ByteBuffer param, int index) {
        return param.duplicate().order(ByteOrder.nativeOrder()).getInt(index * 4);
    }

    /**
     * Wraps the short's bytes from shortToByteArray; the read-back for these parameters is a
     * short.
     */
    private static Optional<ByteBuffer> value(short value) {
        return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray(value)));
    }

    /**
     * Only the strength-supported query gets a 4-byte int 1. Every other key, the strength itself
     * included, gets a 2-byte 0.
     */
    private static Optional<ByteBuffer> strength(ByteBuffer param) {
        return key(param, 0) == BassBoost.PARAM_STRENGTH_SUPPORTED
                ? Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1))) : value((short) 0);
    }

    @Implements(BassBoost.class)
    public static class Bass extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return strength(param);
        }
    }

    @Implements(Virtualizer.class)
    public static class Virtual extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return strength(param);
        }
    }

    @Implements(Equalizer.class)
    public static class Presets extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            switch (key(param, 0)) {
                case Equalizer.PARAM_GET_NUM_OF_PRESETS: return value((short) PRESETS.length);
                // The name is NUL-terminated in ISO-8859-1 bytes; a preset argument outside 0 to 9
                // throws.
                case Equalizer.PARAM_GET_PRESET_NAME: return Optional.of(ByteBuffer.wrap((PRESETS[key(param, 1)] + "\0").getBytes(ISO_8859_1)));
                case Equalizer.PARAM_CURRENT_PRESET: return value((short) 0);
                // The level comes from the current preset's row at the band given as the query's
                // second int.
                case Equalizer.PARAM_BAND_LEVEL: return value(LEVELS[currentPreset()][key(param, 1)]);
                default: return super.getDefaultParameter(param);
            }
        }

        private int currentPreset() {
            byte[] value = new byte[2];
            // Asks for the preset with a 4-byte key and a 2-byte answer, then decodes it in native
            // order as a short to index LEVELS.
            native_getParameter(4, AudioEffect.intToByteArray(Equalizer.PARAM_CURRENT_PRESET), 2, value);
            return ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
        }
    }

    @Implements(Visualizer.class)
    public static class Capture extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Smallest and largest capture sizes, returned as a two-element range.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // Android gives this rate in milliHertz, so 20000 is 20 captures per second.
            return 20000;
        }
    }
}
