package com.velvalix.zzy.model;

/**
 * A row of the purchased-course list.
 */
public class LeftModel {
}
