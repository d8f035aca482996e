package com.qualerel.utils.id;

import com.qualerel.utils.generator.FileNameGenerator;

/**
 * The unique file names of {@link FileNameGenerator} under the name the avatar screen uses.
 */
public class IdGenerator extends FileNameGenerator {

    private IdGenerator() {
    }
}
