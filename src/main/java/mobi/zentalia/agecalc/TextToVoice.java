package mobi.zentalia.agecalc;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

/**
 * Speaks the results through Android's TextToSpeech engine.
 */
public class TextToVoice {
    private TextToSpeech textToSpeech;

    public void init(Activity activity) {
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    /**
     * Speaks the text after whatever is already being spoken.
     */
    public void initQueue(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    public void shutDown() {
        textToSpeech.stop();
        textToSpeech.shutdown();
    }
}
