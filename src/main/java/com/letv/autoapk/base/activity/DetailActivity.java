package com.letv.autoapk.base.activity;

/** A second fragment host like ContainerActivity, declared with another launch mode. */
public class DetailActivity extends ContainerActivity {
}
