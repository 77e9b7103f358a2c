/*
 * One search history entry holding a single word; it is Serializable so an entry can be written
 * with Java serialization.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

public class SearchHistoryInfo implements Serializable{

    private String word;

    /**
     * Sets word at creation; the no-argument constructor below leaves word null until setWord
     * runs.
     */
    public SearchHistoryInfo(String word){
        super();
        this.word=word;
    }
    public SearchHistoryInfo(){
        super();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
