/*
 * Wraps a list of PeccancyRecordEntity items behind a getter and setter; the list is null until
 * set and is stored as given.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.PeccancyRecordEntity;

import java.util.List;

/**
 * 违章记录列表
 */
public class PeccancyRecordListJsonResult {

    private List<PeccancyRecordEntity> list;

    public List<PeccancyRecordEntity> getList() {
        return list;
    }

    public void setList(List<PeccancyRecordEntity> list) {
        this.list = list;
    }
}
