// Stand-in for another maker's crypt service (not served): the implementation for a 64-bit process.
package com.bytedance.mobsec.a.a;

public class a_2 extends b_2 {
    public a_2() {
        super("AES_256/GCM/NoPadding", 32);
    }
}
