/*
 * Extends the map base with voice search: the presenter starts, stops or cancels recording and
 * looks up addresses or keywords, and the view shows a position, voice matches and recording
 * states.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.MatchedRelay;

import java.util.List;

public interface RelayContract {
    interface View2 extends MapBaseContract.View2 {
        /**
         * showRealPosition and showVoiceMatches deliver the presenter's results.
         */
        void showRealPosition(RealPosition realPosition);

        void showVoiceMatches(List<MatchedRelay> matches);

        void showRecording();

        void showRecordingDone();
    }

    interface Presenter extends MapBaseContract.Presenter<RelayContract.View2> {
        /**
         * startRecording, stopRecording and cancelRecording take no arguments, while the view
         * tracks state through showRecording and showRecordingDone.
         */
        void startRecording();

        void stopRecording();

        void cancelRecording();

        void queryAddress(String keyword);

        void searchKeyword(String keyword);
    }
}
