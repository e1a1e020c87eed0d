/*
 * Pairs an int flag with a list of MatchedRelay entries. The flag is 0 and the list null until
 * set, and the two are stored separately with no check that they agree.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.relay.MatchedRelay;

import java.util.List;

/**
 * 匹配结果数据域
 */
public class MatchedRelayJsonResult {
    private int matchedFlag;
    private List<MatchedRelay> relayApplyList;

    public int getMatchedFlag() {
        return matchedFlag;
    }

    public void setMatchedFlag(int matchedFlag) {
        this.matchedFlag = matchedFlag;
    }

    public List<MatchedRelay> getRelayApplyList() {
        return relayApplyList;
    }

    public void setRelayApplyList(List<MatchedRelay> relayApplyList) {
        this.relayApplyList = relayApplyList;
    }
}
