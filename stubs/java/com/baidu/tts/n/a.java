// Stand-in for a Baidu speech SDK internal type (com.baidu.tts.n.a): base of the parameter sets.
package com.baidu.tts.n;

/**
 * Base of the engine's parameter sets; T is the set's own type.
 */
public class a<T> {
}
