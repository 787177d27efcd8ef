/*
 * Speaks texts through one shared text-to-speech engine, created on the first speak call. Until
 * the engine reports success, only the latest text waits in pending. The init callback then sets
 * the language, marks the engine ready and speaks that text. stop clears pending and halts speech
 * only once ready.
 */
package util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/** Speaks a text with Android's text to speech (the new count, when the setting is on). */
public class SpeechUtils {

    private static SpeechUtils instance;

    private TextToSpeech textToSpeech;
    private boolean ready;
    private String pending;

    public static synchronized SpeechUtils getInstance() {
        if (instance == null) {
            instance = new SpeechUtils();
        }
        return instance;
    }

    public void speak(Context context, String text) {
        if (textToSpeech == null) {
            pending = text;
            // The engine is built on the application context, so it does not hold the screen that
            // first called.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINA);
                    ready = true;
                    if (pending != null) {
                        textToSpeech.speak(pending, TextToSpeech.QUEUE_FLUSH, null, "count");
                        pending = null;
                    }
                }
            });
        } else if (ready) {
            // QUEUE_FLUSH drops whatever is still being spoken, so each new text replaces the
            // last.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "count");
        } else {
            pending = text;
        }
    }

    public void stop() {
        pending = null;
        if (textToSpeech != null && ready) {
            textToSpeech.stop();
        }
    }
}
