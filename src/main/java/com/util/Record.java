/*
 * Holds one record-table entry as four text fields (name, level, game time, retry count) with
 * plain getters and setters.
 */
package com.util;

/**
 * 记录表
 */
public class Record
{
    /**
     * 名字
     */
    private String name;
    private String level;
    /**
     * 用时
     */
    private String gameTime;
    /**
     * 次数
     */
    private String retry;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLevel()
    {
        return level;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public String getGameTime()
    {
        return gameTime;
    }

    public void setGameTime(String gameTime)
    {
        this.gameTime = gameTime;
    }

    public String getRetry()
    {
        return retry;
    }

    public void setRetry(String retry)
    {
        this.retry = retry;
    }

    /**
     * Arguments come in the order level, game time, retry, name, which differs from the field
     * order, so callers must match it.
     */
    public Record(int rec, String level, String gameTime, String retry, String name)
    { //有参数的构造函数

        this.level = level;
        this.gameTime = gameTime;
        this.retry = retry;
        this.name = name;

    }
}
