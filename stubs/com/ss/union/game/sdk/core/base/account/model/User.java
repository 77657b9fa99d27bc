// Stand-in for the account SDK's signed-in user (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.core.base.account.model;

public class User {
    public String open_id;
    public boolean is_adult;
    public boolean is_identify_validated;
}
