// Stand-in for the jzxiang pickerview library (com.jzxiang.pickerview), written for this project.
package com.jzxiang.pickerview.data;

/**
 * What the picker lets the user choose; YEAR_MONTH_DAY picks a day.
 */
public enum Type {
    YEAR_MONTH_DAY
}
