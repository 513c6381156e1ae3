package com.ralrelix.logging;

/**
 * A named logger, handed out by Loggers.
 */
public class Logger
{
}
