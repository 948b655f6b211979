package com.xuexiang.xupdate.entity;

/** Stand-in for XUpdate's UpdateError: an error of the update flow. */
public class UpdateError extends Throwable {
}
