package com.lxj.okhttpdownloader;

public final class R
{
}
