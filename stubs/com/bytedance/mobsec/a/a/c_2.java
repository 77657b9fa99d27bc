// Stand-in for another maker's crypt service (not served): the implementation for a 32-bit process.
package com.bytedance.mobsec.a.a;

public class c_2 extends b_2 {
    public c_2() {
        super("AES_128/GCM/NoPadding", 16);
    }
}
