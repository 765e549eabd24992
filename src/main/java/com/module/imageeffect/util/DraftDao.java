/*
 * DraftDatabase_Impl.dao() returns the one shared implementation, so callers fetch it there
 * instead of creating their own.
 */
package com.module.imageeffect.util;

import java.util.List;

/**
 * Queries of the draft_list table (DraftDao_Impl runs them).
 */
public interface DraftDao {
    void insert(DraftBean bean);

    int delete(DraftBean bean);

    int deleteAll(List<DraftBean> list);

    void update(DraftBean bean);

    DraftBean queryById(int id);

    List<DraftBean> getDraftList();
}
