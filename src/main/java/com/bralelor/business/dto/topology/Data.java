/*
 * Payload of one topology node: id, display text, expand state and a message. The constructors
 * that take text fill in a default expand state, KityMinderConstants.Switch.DOWN's value, when no
 * usable state is given.
 */
package com.bralelor.business.dto.topology;

import com.bralelor.business.common.constants.KityMinderConstants;

import org.apache.commons.lang3.StringUtils;

public class Data {
    private Long id;
    private String text;

    private String expandState;

    private String msg;

    /**
     * Leaves every field null, including expandState, which gets no default here.
     */
    public Data() {
    }

    public Data(String text) {
        this.text = text;
        // With no state given, the node starts in the DOWN state.
        this.expandState = KityMinderConstants.Switch.DOWN.getValue();
    }

    public Data(String text, String expandState) {
        this.text = text;
        // isBlank treats null, "" and whitespace such as " " alike, so each of them falls back to
        // DOWN.
        if (StringUtils.isBlank(expandState)) {
            this.expandState = KityMinderConstants.Switch.DOWN.getValue();
        } else {
            this.expandState = expandState;
        }
    }

    public Data(Long id, String text, String expandState) {
        this.id = id;
        this.text = text;
        if (StringUtils.isBlank(expandState)) {
            this.expandState = KityMinderConstants.Switch.DOWN.getValue();
        } else {
            this.expandState = expandState;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpandState() {
        return expandState;
    }

    /**
     * Stores the value as given; the blank fallback applies only in the constructors.
     */
    public void setExpandState(String expandState) {
        this.expandState = expandState;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
