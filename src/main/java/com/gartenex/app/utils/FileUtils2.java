package com.gartenex.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {

    public static InputStream openInputStream(File file) throws IOException {
        return new FileInputStream(file);
    }
}
