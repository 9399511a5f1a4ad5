package com.quavinex.comet.models;

/**
 * A company entry; the act-wise coverage screen only keeps an (empty) list of these.
 */
public class CompanyMasterModel {
}
