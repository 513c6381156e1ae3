/*
 * Makes a new logger on every call; an error logger made here tags its Android log lines with the
 * given name.
 */
package com.ralrelix.internal;

import com.ralrelix.logging.ErrorLogger;
import com.ralrelix.logging.Logger;

/**
 * Hands out loggers by name.
 */
public class Loggers
{
    public static Logger getLogger(String name)
    {
        return new Logger();
    }

    public static ErrorLogger getErrorLogger(String name)
    {
        return new ErrorLogger(name);
    }
}
