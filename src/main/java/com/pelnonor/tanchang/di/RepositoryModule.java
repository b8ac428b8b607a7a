/*
 * Wraps each API interface in its matching repository by passing the API to the repository
 * constructor. The repository factories call these methods with APIs resolved from their
 * providers. Each call builds a new repository, and nothing here checks or shares the API
 * argument.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.api.UserApi;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.repository.MessageRepository;
import com.pelnonor.tanchang.repository.VideoRepository;

public class RepositoryModule {

    /**
     * The repository receives the UserApi proxy, so the account data it serves comes from the
     * Retrofit set up in ApiModule.
     */
    public static AccountRepository provideAccountRepository(UserApi accountApi) {
        return new AccountRepository(accountApi);
    }

    public static LessonRepository provideLessonRepository(LessonApi lessonApi) {
        return new LessonRepository(lessonApi);
    }

    public static MessageRepository provideMessageRepository(MessageApi messageApi) {
        return new MessageRepository(messageApi);
    }

    public static VideoRepository provideVideoRepository(VideoApi videoApi) {
        return new VideoRepository(videoApi);
    }

}
