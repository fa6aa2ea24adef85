package com.landalia.englishdict;

/**
 * This class is a trigger for data binding.
 */
public class DataBindingTriggerClass {
}
