/*
 * Holds one named spec group as a list of RuleClass values plus an int selection index.
 */
package com.obvevex.xdfoode.model.mall.bean;

import java.io.Serializable;
import java.util.List;

public class Rule implements Serializable{

    private static final long serialVersionUID = 1L;

    private String name;

    private List<RuleClass> value;
    // 规格列表

    private int selectPosition = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 until set; the setter accepts any int without checking it against the size of
     * value.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public List<RuleClass> getValue() {
        return value;
    }

    public void setValue(List<RuleClass> value) {
        this.value = value;
    }

}
