/*
 * Asks the server about an upgrade for the given version string and returns the details as an
 * UpgradeModel in a SingleResponse.
 */
package com.pelnonor.tanchang.api;

import com.pelnonor.tanchang.model.UpgradeModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionApi {
    @GET("/api/1.0/public/version")
    Observable<SingleResponse<UpgradeModel>> checkVersion(@Query("version") String version);
}
