// Stands in for com.google.android.gms.common.api.Result (only a type argument here).
package com.google.android.gms.common.api;

public interface Result {
}
