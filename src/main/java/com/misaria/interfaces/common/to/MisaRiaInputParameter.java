package com.misaria.interfaces.common.to;

/**
 * The caller's input that a queued task receives and keeps with it.
 */
public class MisaRiaInputParameter {
}
