package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Stand-in for XUpdate's IUpdateParser: reads the version check's answer. */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
