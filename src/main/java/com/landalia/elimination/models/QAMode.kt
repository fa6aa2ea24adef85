/*
 * Enum with three modes: Q2A, A2Q and RANDOM.
 */
package com.landalia.elimination.models

enum class QAMode {
    Q2A,A2Q,RANDOM
}
