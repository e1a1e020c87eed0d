/*
 * Holds a list of accident record entities behind a getter and setter; the list is null until set,
 * and the setter stores the given list itself.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.AccidentRecordEntity;

import java.util.List;

/**
 * 事故列表
 */
public class AccidentRecordListJsonResult {

    private List<AccidentRecordEntity> accidentDetails;

    public List<AccidentRecordEntity> getAccidentDetails() {
        return accidentDetails;
    }

    public void setAccidentDetails(List<AccidentRecordEntity> accidentDetails) {
        this.accidentDetails = accidentDetails;
    }
}
